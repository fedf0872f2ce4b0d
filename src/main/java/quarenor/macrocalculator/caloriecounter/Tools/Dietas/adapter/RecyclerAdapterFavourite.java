package quarenor.macrocalculator.caloriecounter.Tools.Dietas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.model.Word;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.utility.SharedPreference;

import java.util.List;

/**
 * Adapter for the diets list: each row shows the diet's image, title, time and calories, and a
 * favourite mark that adds or removes the diet from the favourites kept by SharedPreference.
 */
public class RecyclerAdapterFavourite extends RecyclerView.Adapter<RecyclerAdapterFavourite.ItemsViewHolder>
{

    /**
     * Static, like AdapterTip's: the last listener set is shared by every instance.
     */
    static ClickListener clickListener;
    /**
     * Held by reference, so the caller's list is what is shown. Changes to it need a notify call
     * to appear.
     */
    private List<Word> wordsList;
    Context mContext;
    SharedPreference sharedPreference = new SharedPreference();

    public class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView image;
        TextView titulo;
        TextView tiempo;
        TextView calorias;
        ImageView favorito;

        public ItemsViewHolder(View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.imagenDieta);
            titulo = itemView.findViewById(R.id.tituloDieta);
            tiempo = itemView.findViewById(R.id.tiempoDieta);
            calorias = itemView.findViewById(R.id.caloriasDieta);
            favorito = itemView.findViewById(R.id.favoritoDieta);

            itemView.setOnClickListener(this);

            // The mark has its own listener, so a tap on it does not open the diet.
            favorito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read back from storage on each tap, so the toggle follows what
                    // is stored rather than the icon drawn.
                    Word word = wordsList.get(getAdapterPosition());
                    if (checkFavoriteItem(word)) {
                        sharedPreference.removeFavorite(mContext, word);
                        // Only this row's icon is changed and no notify call is made, so the row
                        // is not rebound.
                        favorito.setImageResource(R.drawable.ic_favorito_off);
                    } else {
                        sharedPreference.addFavorite(mContext, word);
                        favorito.setImageResource(R.drawable.ic_favorito_on);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a row tap does nothing.
            if(clickListener != null)
            {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    public RecyclerAdapterFavourite(Context context, List<Word> wordsList){
        this.wordsList = wordsList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dieta, parent, false);
        return new ItemsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemsViewHolder holder, int position)
    {
        Word word = wordsList.get(position);
        // Title is a string resource id; time and calories are plain text.
        holder.titulo.setText(word.getTitulo());
        holder.tiempo.setText(word.getTiempo());
        holder.calorias.setText(word.getCalorias());
        Glide.with(holder.itemView.getContext()).load(word.getImage()).into(holder.image);

        // Runs on every bind, so each row reloads the whole favourites list from storage.
        if (checkFavoriteItem(word)) {
            holder.favorito.setImageResource(R.drawable.ic_favorito_on);
        } else {
            holder.favorito.setImageResource(R.drawable.ic_favorito_off);
        }
    }

    /**
     * True when the favourites stored in "DIETAS" hold this diet (Word.equals compares the diet).
     */
    private boolean checkFavoriteItem(Word word) {
        List<Word> favorites = sharedPreference.getFavorites(mContext);
        // Null means nothing is stored yet, which counts as not a favourite.
        return favorites != null && favorites.contains(word);
    }

    @Override
    public int getItemCount() {
        return wordsList.size();
    }

    public interface ClickListener{
        void itemClicked(View view , int position);
    }

    /**
     * Writes the static field, so this instance method changes the listener for every adapter.
     */
    public void setListener(ClickListener clickListener){
        RecyclerAdapterFavourite.clickListener = clickListener;
    }
}
